/*
 * Shows a list of Person entries in a RecyclerView, each row with initials, name, an optional role
 * and a picture. ListAdapter diffs every submitted list with DIFF_CALLBACK and binds the rows that
 * changed through PersonViewHolder.bind.
 */
package personlist

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.model.programinfo.Person
import core.R
import app.ui.inflate

class PersonListAdapter : ListAdapter<Person, PersonListAdapter.PersonViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: PersonViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonViewHolder {
        return PersonViewHolder(parent.inflate(R.layout.item_person))
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Person>() {
            // Both checks use equals, so a person whose equals result changes counts as a
            // different item, removed and inserted rather than updated; areContentsTheSame is only
            // reached for items that are already equal.
            override fun areItemsTheSame(oldItem: Person, newItem: Person): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Person, newItem: Person): Boolean {
                return oldItem == newItem
            }
        }
    }

    class PersonViewHolder(parent: View)
        : RecyclerView.ViewHolder(parent) {

        /**
         * requireViewById throws if item_person lacks one of these ids, so a layout mismatch fails
         * when the holder is created.
         */
        private val initialsView: Button = itemView.requireViewById(R.id.initials)
        private val nameView: TextView = itemView.requireViewById(R.id.name)
        private val roleView: TextView = itemView.requireViewById(R.id.role)
        private val pictureView: SimpleDraweeView = itemView.requireViewById(R.id.picture)

        @SuppressLint("DefaultLocale")
        private fun initials(name: String?): String {
            // Takes the first letter of the first and last space-separated words. " ada  lovelace
            // " trims to "ada  lovelace", splits into "ada", "" and "lovelace", and gives "AL"; a
            // single word "cher" gives "CC"; a null name gives "".
            val nameList = name?.trim()?.split(" ")
            val firstInitial = nameList?.firstOrNull()?.firstOrNull()?.toString().orEmpty()
            val lastInitial = nameList?.lastOrNull()?.firstOrNull()?.toString().orEmpty()
            return firstInitial.uppercase() + lastInitial.uppercase()
        }

        fun bind(person: Person) {
            initialsView.text = initials(person.name)
            nameView.text = person.name
            roleView.text = person.role
            // The text is always set, but the row hides the role view when the role is null or
            // blank.
            roleView.visibility = if (person.role.isNullOrBlank()) View.GONE else View.VISIBLE
            pictureView.setImageURI(person.imageUrl)
        }
    }
}
