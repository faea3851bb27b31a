/*
 * Ends scrolling, enters long-touch, sets the current index, shows the indicator and clears
 * hasTimer.
 */
package com.kw.tqlanyard.view.heartreport

internal fun IsenseChart.onIndicatorTimerElapsed() {
    isScrolling = false
    isLongTouch = true
    setCurrentIndexOnClicked()
    isShowIndicator = true
    hasTimer = false
}
