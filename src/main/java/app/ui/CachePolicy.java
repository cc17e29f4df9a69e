/*
 * Declares three constants naming ways a cache can be treated.
 */
package app.ui;

public enum CachePolicy
{
    USE_CACHE,
    SKIP_CACHE_LOOKUP,
    IGNORE_CACHE_EXPIRATION;
}
