/*
 * Keeps one mutable list of categories that the adapter shows by reference: loadCategories clears
 * it, refills it from CategoryTable and notifies, and the fragment itself is the adapter's click
 * listener. A tap swaps in the clip screen for that category's name and id. A long press opens a
 * two-item dialog whose first item hands editing to the host activity and whose second deletes the
 * category and reloads on success. The host must be MainCategoryActivity, because the long press
 * casts to it.
 */
package `in`.copybook.user_interface.fragments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clipboard.db.CategoryTable
import app.clipboard.model.Category
import app.clipboard.model.CategoryClickListener
import `in`.copybook.R
import `in`.copybook.appUtills.AppUtils
import `in`.copybook.user_interface.ColorPalette
import `in`.copybook.user_interface.activities.MainCategoryActivity

/**
 * The home screen: every category. A tap opens its clips; a long press offers rename and delete.
 */
class CategoryListFragment : Fragment(), CategoryClickListener {

    /**
     * The adapter is handed this same instance, so updates go through its contents followed by a
     * notify.
     */
    private val categoryList = mutableListOf<Category>()
    private var adapter: CategoryAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val recyclerView = inflater.inflate(R.layout.fragment_category_list, container, false) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = CategoryAdapter(categoryList, requireContext(), false)
        adapter!!.setOnItemClickListener(this)
        recyclerView.adapter = adapter
        loadCategories()
        return recyclerView
    }

    fun loadCategories() {
        // Does nothing while the fragment is not attached, when context is null.
        val context = context ?: return
        categoryList.clear()
        categoryList.addAll(CategoryTable.INSTANCE.getAllCategories(context))
        adapter?.notifyDataSetChanged()
    }

    override fun onItemClick(view: View, position: Int) {
        val category = categoryList[position]
        // Positions index categoryList directly, so they hold only while the list matches what the
        // adapter last drew.
        AppUtils.replaceFragment(parentFragmentManager, CopiedDataFragment.newInstance(category.name, category.id))
    }

    override fun onItemLongClick(view: View, position: Int) {
        val category = categoryList[position]
        val activity = requireActivity() as MainCategoryActivity
        AlertDialog.Builder(activity)
                .setTitle(category.name)
                .setItems(arrayOf(getString(R.string.edit_ategory), getString(R.string.delete_category))) { _, which ->
                    if (which == 0) {
                        // Item 0 is edit, handed to the host with this category; any other index
                        // is delete, and the list reloads only when the table reports success.
                        activity.showAddCategoryDialog(activity, category, activity)
                    } else if (CategoryTable.INSTANCE.deleteCategory(activity, category)) {
                        loadCategories()
                    }
                }
                .show()
    }

    /**
     * Shows the list it is given, so callers refill that list and notify. With horizontal set, the
     * rows keep their own width, for a strip.
     */
    inner class CategoryAdapter(private val list: List<Category>, private val context: Context, private val horizontal: Boolean) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        private var listener: CategoryClickListener? = null

        fun setOnItemClickListener(listener: CategoryClickListener) {
            this.listener = listener
        }

        inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val nameTextView: TextView = view.findViewById(R.id.categoryNameTv)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            val row = LayoutInflater.from(context).inflate(R.layout.list_row_category, parent, false)
            if (!horizontal) {
                // Overrides the width the row got from its layout; layoutParams exists because
                // inflate was given the parent.
                row.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            return CategoryViewHolder(row)
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            // Concatenating with "" turns a null name into the text "null" instead of failing, and
            // the same string picks the background colour.
            val name = "" + list[position].name
            holder.nameTextView.text = name
            holder.nameTextView.setTextColor(Color.WHITE)
            holder.nameTextView.setBackgroundColor(ColorPalette.defaultPalette.pickColor(name))
            // adapterPosition is read at click time, not at bind time, so a row that has moved
            // since binding reports its current index.
            holder.itemView.setOnClickListener { listener?.onItemClick(it, holder.adapterPosition) }
            holder.itemView.setOnLongClickListener {
                listener?.onItemLongClick(it, holder.adapterPosition)
                // Returning true consumes the long press, so no plain click follows it.
                true
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }
}
