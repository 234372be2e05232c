// Stand-in for the hall scheme library: a legend entry.
package com.itrocket.hallschemelibrary.legend

data class Legend(val drawableResId: Int)
