/*
 * Maps a movie attribute to its code string, as listed in movieAttrs.
 */
package gd.com.client.broadway.entity.ticketing.special

enum class MovieAttr(val attr: String) {
    FourD("4DX")
}
