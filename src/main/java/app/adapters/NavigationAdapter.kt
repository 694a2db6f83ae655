/*
 * Supplies the navigation drawer rows from a list of NavigationItem entries. getView builds a row
 * for a position, shows its title, and picks an icon by matching the title, ignoring case, against
 * seven navigation string resources. Titles that match none of them keep the layout's own icon. A
 * row click passes the title string to listener, which init sets from the context cast to
 * MainCategoryActivity, so constructing the adapter with any other context throws.
 */
package app.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatDrawableManager

import app.clipboard.model.NavigationItem
import app.clipboard.model.NavigationListener

import `in`.copybook.R
import `in`.copybook.user_interface.activities.MainCategoryActivity

class NavigationAdapter(navigationGroupList: List<NavigationItem>, context: Context) : BaseAdapter() {
    var context: Context
    private val inflater: LayoutInflater
    private val drawableManager: AppCompatDrawableManager
    private val navigationGroups: List<NavigationItem>
    /**
     * Can be replaced after construction, but the click handler uses !!, so it must be non-null by
     * the time a row is clicked.
     */
    var listener: NavigationListener? = null

    init {
        drawableManager = AppCompatDrawableManager.get()
        this.navigationGroups = navigationGroupList
        this.context = context
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        listener = context as MainCategoryActivity
    }

    override fun getCount(): Int {
        return navigationGroups.size
    }

    override fun getItem(position: Int): NavigationItem {
        return navigationGroups[position]
    }

    /**
     * Every position gets id 0, so ids cannot tell rows apart, and callers must use the position
     * or getItem instead.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }


    /**
     * Inflates a fresh row and NavItemHolder on each call and stores the holder as the row's tag.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder = NavItemHolder()
        val row = inflater.inflate(R.layout.list_row_navigation_drawer, null)
        holder.row = row
        holder.icon = row.findViewById(R.id.navaigation_iv)
        holder.title = row.findViewById(R.id.navigation_title_tv)
        row.tag = holder
        // Read the drawable resource and send it to applyIcon() function
        val i = holder.icon
        // Get the Title
        val nameString = "" + navigationGroups[position].title

        val drawable: Drawable
        // The comparisons ignore case, so a title that differs from a resource only in letter case
        // still gets that icon.
        if (nameString.equals(context.getString(R.string.nav_home), ignoreCase = true)) {
            // Get the drawable resource
            drawable = drawableManager.getDrawable(context, R.drawable.ic_stat_home)
            applyIcon(i, drawable)
        } else if (nameString.equals(context.getString(R.string.nav_contact_us), ignoreCase = true)) {
            drawable = drawableManager.getDrawable(context, R.drawable.ic_stat_contact_mail)
            applyIcon(i, drawable)
        } else if (nameString.equals(context.getString(R.string.nav_rate), ignoreCase = true)) {
            drawable = drawableManager.getDrawable(context, R.drawable.ic_stat_rate_review)
            applyIcon(i, drawable)
        } else if (nameString.equals(context.getString(R.string.nav_setting), ignoreCase = true)) {
            drawable = drawableManager.getDrawable(context, R.drawable.ic_action_settings)
            applyIcon(i, drawable)
        } else if (nameString.equals(context.getString(R.string.nav_share_invite), ignoreCase = true)) {
            drawable = drawableManager.getDrawable(context, R.drawable.ic_action_share)
            applyIcon(i, drawable)
        } else if (nameString.equals(context.getString(R.string.nav_privacy_policy), ignoreCase = true)) {
            drawable = drawableManager.getDrawable(context, R.drawable.ic_privacy)
            applyIcon(i, drawable)
        } else if (nameString.equals(context.getString(R.string.nav_help), ignoreCase = true)) {
            drawable = drawableManager.getDrawable(context, R.drawable.ic_stat_live_help)
            applyIcon(i, drawable)
        }
        holder.title.text = "" + nameString
        // The listener receives the title, not the position, so menu handling depends on the title
        // text matching the same string resources.
        holder.row.setOnClickListener { listener!!.onMenuItemSelected(context, nameString) }
        return row
    }

    fun applyIcon(imageView: ImageView, drawable: Drawable) {
        imageView.setImageDrawable(drawable)
    }

    /**
     * Holds the views of one row and is stored as that row's tag.
     */
    inner class NavItemHolder {
        lateinit var icon: ImageView
        lateinit var title: TextView
        lateinit var row: View
    }
}
