/*
 * Shows a mutable list of ClipData2 clips as RecyclerView rows and lets the user copy, edit,
 * delete, favorite and multi-select them. Each row takes one color, picked from the palette using
 * the clip text, or its date-time when the text is empty or "null". Selection state lives in three
 * places: each clip's isChecked, the selectedItems list and the selectionMode flag. A long click
 * starts selection, and plain clicks toggle items only while selection is on. Every bind
 * recomputes selectionMode from selectedItems and tells the fragment which menu to show, and every
 * change calls notifyDataSetChanged so all rows rebind.
 */
package app.adapters

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import app.clipboard.db.ClipDataTable

import app.clipboard.model.ClipData2

import `in`.copybook.R
import `in`.copybook.appUtills.AppLogger
import `in`.copybook.appUtills.AppUtils
import `in`.copybook.user_interface.ColorPalette
import `in`.copybook.user_interface.activities.ActivityConfirmationDialog
import `in`.copybook.user_interface.activities.MainCategoryActivity
import `in`.copybook.user_interface.fragments.CopiedDataFragment

/**
 * The edit button casts context to MainCategoryActivity, so editing only works when the adapter is
 * built with that activity.
 */
class CopiedTextAdapter(copyCutData: MutableList<ClipData2>, context: Context, fragmentClipedData: CopiedDataFragment) : RecyclerView.Adapter<CopiedTextAdapter.CopiedTextViewHolder>() {

    /**
     * This is the caller's list instance itself, not a copy, so a delete here also removes the
     * clip from the caller's list.
     */
    var clipDataList: MutableList<ClipData2>
        internal set
    var context: Context
        internal set
    private var colors = ColorPalette.defaultPalette
    /**
     * Holds the same ClipData2 objects as clipDataList, and contains() and remove() rely on
     * ClipData2 equality.
     */
    val selectedItems: MutableList<ClipData2> = ArrayList()
    private val fragment: CopiedDataFragment
    /**
     * Set to true by a long click, but it is overwritten at the end of every bind from the size of
     * selectedItems.
     */
    var selectionMode = false

    init {
        this.selectionMode = false
        this.context = context
        this.clipDataList = copyCutData
        this.fragment = fragmentClipedData
    }

    inner class CopiedTextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var copyDateTimeTextView: TextView
        var circleIcon: TextView
        var noteIcon: TextView
        var noteTextView: TextView
        var copyIcon: TextView
        var copiedTextView: AppCompatTextView
        var favoriteIcon: TextView
        var copyTextButton: Button
        var deleteButton: Button
        var editButton: Button
        var verticalLine: View

        init {
            copyDateTimeTextView = itemView.findViewById(R.id.copyDateTimeTextView)
            circleIcon = itemView.findViewById(R.id.circleIcon)
            noteIcon = itemView.findViewById(R.id.noteIcon)
            noteTextView = itemView.findViewById(R.id.noteTextView)
            copyIcon = itemView.findViewById(R.id.copyIcon)
            copiedTextView = itemView.findViewById(R.id.copiedTextTextView)
            favoriteIcon = itemView.findViewById(R.id.favorateIcon)
            copyTextButton = itemView.findViewById(R.id.copyTextBtn)
            deleteButton = itemView.findViewById(R.id.deleteBtn)
            editButton = itemView.findViewById(R.id.editBtn)
            verticalLine = itemView.findViewById(R.id.verticleLine)
        }
    }


    override fun onBindViewHolder(holder: CopiedTextViewHolder, position: Int) {
        val clipData = clipDataList[position]
        // Use clip text as color pallet if text is not null
        val colorString = if (!clipData.copyData.equals("null", ignoreCase = true) && !clipData.copyData.equals("", ignoreCase = true)) {
            "" + clipData.copyData
        } else {
            "" + clipData.copyDateTime
        }
        // For example, a clip whose copyData is "" falls back to its copyDateTime string, so empty
        // clips still get a color from the palette.
        val color = colors.pickColor(colorString)
        // Set color to all icons
        holder.copyIcon.setTextColor(color)
        holder.circleIcon.setTextColor(color)
        holder.favoriteIcon.setTextColor(color)
        // This runs after circleIcon was given the row color, so a checked row overrides it with a
        // green check icon.
        if (clipData.isChecked) {
            holder.circleIcon.text = context.resources.getText(R.string.fa_check_circle_o)
            holder.circleIcon.setTextColor(Color.GREEN)
        } else {
            holder.circleIcon.text = context.resources.getText(R.string.fa_circle)
            holder.circleIcon.setTextColor(color)
        }
        // Set icons on favorites
        holder.favoriteIcon.text = if (clipData.favorite == 1) context.resources.getString(R.string.fa_star) else context.resources.getString(R.string.fa_star_o)
        // Buttons color
        holder.copyTextButton.setTextColor(Color.WHITE)
        // All three buttons share the row color as background with white text.
        holder.copyTextButton.setBackgroundColor(color)

        holder.editButton.setTextColor(Color.WHITE)
        holder.editButton.setBackgroundColor(color)

        holder.deleteButton.setTextColor(Color.WHITE)
        holder.deleteButton.setBackgroundColor(color)
        // Texts
        holder.copyDateTimeTextView.setTextColor(color)
        holder.copiedTextView.setTextColor(Color.BLACK)
        holder.verticalLine.setBackgroundColor(color)
        // If setting the movement method throws, the catch still sets the text, so the clip is
        // shown either way.
        try {
            holder.copiedTextView.movementMethod = LinkMovementMethod.getInstance()
            holder.copiedTextView.text = clipData.copyData
        } catch (e: Exception) {
            AppLogger.instance.logException(e)
            holder.copiedTextView.text = clipData.copyData
        }

        // Special check for null cases
        val note = clipData.notes
        // A note is shown only when it is non-null, not the literal "null" in any case, and not
        // blank after trim. Its color is picked from the note text, so it can differ from the row
        // color.
        if (note != null && !note.equals("null", ignoreCase = true)) {
            if (note.trim().isNotEmpty()) {
                holder.noteIcon.visibility = View.VISIBLE
                holder.noteTextView.visibility = View.VISIBLE
                val clipColor = colors.pickColor("" + note)
                holder.noteIcon.setTextColor(clipColor)
                holder.noteTextView.setTextColor(clipColor)
                holder.noteTextView.text = note
            } else {
                // Note view is blank so hide note icon and text
                holder.noteIcon.visibility = View.GONE
                holder.noteTextView.visibility = View.GONE
            }
        } else {
            // Note value is null
            holder.noteIcon.visibility = View.GONE
            holder.noteTextView.visibility = View.GONE
        }
        holder.copyDateTimeTextView.text = "" + AppUtils.formatDateTime(clipData.copyDateTime)
        // Make favourite and un-favorite
        holder.favoriteIcon.setOnClickListener {
            // The local favorite flag (1 or 0) is flipped only when toggleFavorite reports
            // success, so the icon follows the stored value.
            if (ClipDataTable.INSTANCE.toggleFavorite(context, clipData)) {
                // Any value other than 1 becomes 1, so for example a stored 2 turns into 1 rather
                // than 0.
                clipData.favorite = if (clipData.favorite == 1) 0 else 1
                notifyDataSetChanged()
            }
        }
        // Deleting clip from db and real time list
        holder.deleteButton.setOnClickListener {
            // The clip leaves selectedItems whenever the database delete succeeds, while the list
            // is changed and notified only if it still holds the clip.
            if (ClipDataTable.INSTANCE.deleteClip(context, clipData)) {
                selectedItems.remove(clipData)
                if (clipDataList.contains(clipData)) {
                    clipDataList.remove(clipData)
                    notifyDataSetChanged()
                }
            }
        }
        // Copy text and send it to native clip board
        holder.copyTextButton.setOnClickListener {
            // Puts copyData on the system clipboard as plain text with the label "Copied Text".
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Copied Text", clipData.copyData)
            clipboard.setPrimaryClip(clip)
            AppUtils.showToast(context, "Text Copied")
        }
        // Sending clip to edit
        holder.editButton.setOnClickListener {
            // The Handler binds to the current thread's looper and launches the edit dialog 10 ms
            // after the click, with request code 1 and the clip under the "clipUserData" extra.
            val handler = Handler()
            handler.postDelayed({
                val intent = Intent(context, ActivityConfirmationDialog::class.java)
                intent.putExtra("isExistingClipData", "yes")
                intent.putExtra("clipUserData", clipData)
                (context as MainCategoryActivity).startActivityForResult(intent, 1)
            }, 10)
        }
        // Setting border colors
        // This assumes the text background is a GradientDrawable. Any other background is logged
        // and keeps its border.
        try {
            (holder.copiedTextView.background as GradientDrawable).setStroke(context.resources.getDimension(R.dimen.margin_1dp).toInt(), color)
        } catch (e: Exception) {
            AppLogger.instance.logException(e)
        }

        // Toggle selection when a clip text is clicked in selection mode
        holder.copiedTextView.setOnClickListener {
            // Outside selection mode a plain click on the text does nothing here.
            if (selectionMode) {
                if (selectedItems.contains(clipData)) {
                    clipData.isChecked = false
                    selectedItems.remove(clipData)
                } else {
                    clipData.isChecked = true
                    selectedItems.add(clipData)
                }
                notifyDataSetChanged()
            }
        }
        // Unlike a plain click, this works outside selection mode and turns it on. Returning true
        // consumes the event. Unchecking the last item leaves selectionMode true until the rebind,
        // where the size check resets it.
        holder.copiedTextView.setOnLongClickListener {
            if (selectedItems.contains(clipData)) {
                clipData.isChecked = false
                selectedItems.remove(clipData)
            } else {
                clipData.isChecked = true
                selectedItems.add(clipData)
                selectionMode = true
            }
            notifyDataSetChanged()
            true
        }
        // Setting menu based on the selection size
        if (selectedItems.size == 0) {
            selectionMode = false
            fragment.prepareSearchMenu(fragment.getMenu())
        } else {
            selectionMode = true
            fragment.prepareSelectionMenu(fragment.getMenu())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CopiedTextViewHolder {
        // The row is inflated against the parent for layout params but not attached, as
        // RecyclerView requires.
        val itemView = LayoutInflater.from(context).inflate(R.layout.list_row_copied_text, parent, false)
        return CopiedTextViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // The count reads the shared list, so any removal from it must be followed by a notify
        // call.
        return clipDataList.size
    }

}
