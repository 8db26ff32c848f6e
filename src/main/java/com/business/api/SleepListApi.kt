package com.business.api

import com.business.core.libs.net.HOST

/**
 * Service of the former sleep/meditation screens; none of its calls is used any more, only the
 * instance built by CyClient remains.
 */
@HOST(
    preUrl = "https://api.service.example/",
    releaseUrl = "https://api.service.example/",
    testUrl = "http://api.service.example/"
)
interface SleepListApi
