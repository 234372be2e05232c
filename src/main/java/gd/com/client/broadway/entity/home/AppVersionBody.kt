/*
 * Holds an app version name and code that Moshi maps to snake_case JSON keys.
 */
package gd.com.client.broadway.entity.home

import com.squareup.moshi.Json

data class AppVersionBody(
    @Json(name = "app_version")
    val appVersion: String = "2.50",
    @Json(name = "app_version_code")
    val appVersionCode: String = "129"
)
