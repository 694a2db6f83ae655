/*
 * Callbacks between screens: a refresh signal with a Boolean result, row taps and long presses by
 * position, drawer picks by name.
 */
package app.clipboard.model

import android.content.Context
import android.view.View

interface CategoryRefreshListener {
    fun onRefresh(): Boolean
}

interface ConfirmationCallback : CategoryRefreshListener

interface CategoryClickListener {
    fun onItemClick(view: View, position: Int)
    fun onItemLongClick(view: View, position: Int)
}

interface NavigationListener {
    fun onMenuItemSelected(context: Context, menuName: String)
}
