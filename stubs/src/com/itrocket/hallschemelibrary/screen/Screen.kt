// Stand-in for the hall scheme library: the screen above the seats.
package com.itrocket.hallschemelibrary.screen

data class Screen(
    val screenStart: Int,
    val screenEnd: Int,
    val screenHeight: Float,
    val screenText: String
)
