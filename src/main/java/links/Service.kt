package links

/**
 * The service behind links out of the app; the graph hands it out, none of its callers asks
 * anything of it yet.
 */
interface Service
