package app.clipboard.model

/**
 * Names of the two special views. MainCategoryActivity creates a category under each name on
 * first run; ClipDataTable.getClips shows every clip for the first and only favourites for the
 * second.
 */
object ClipTypes {
    val allClipsName = "All Clips"
    val favoritesName = "Favorites"
}
