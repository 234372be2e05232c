/*
 * Screen names that BaseBindingFragment.logPage writes to the log under the Page tag.
 */
package gd.com.client.broadway.logging

enum class Page {
    SeatPlan
}
