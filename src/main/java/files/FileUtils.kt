package files

/**
 * File helpers for the offline metadata database. This build keeps no offline database, so it
 * offers no operations yet.
 */
class FileUtils
