// Stand-in for the licence server that the maker's core library (com.microblink.core) calls,
// which can't be had: it refuses every licence, always.
package com.microblink.core.internal.services

import com.microblink.core.License
import com.microblink.core.internal.LicenseResponse

class LicenseServiceImpl {
    fun checkLicense(@Suppress("UNUSED_PARAMETER") license: License) =
        LicenseResponse(success = false, id = null, token = null)
}
