package app.clipboard.model

import android.content.Context
import `in`.copybook.R

/**
 * A drawer row. Built from a context, its groups are the rows that MainCategoryActivity handles.
 */
class NavigationItem(val title: String) {
    var groups: List<NavigationItem> = emptyList()

    constructor(context: Context) : this("") {
        groups = listOf(R.string.nav_home, R.string.import_, R.string.nav_setting, R.string.nav_share_invite,
                R.string.nav_rate, R.string.nav_More, R.string.nav_help, R.string.nav_privacy_policy,
                R.string.nav_contact_us).map { NavigationItem(context.getString(it)) }
    }
}
