package net.duohuo.core.net.cache;

/**
 * How a request with caching on uses its cached copy.
 */
public enum CachePolicy {
    /** Deliver the stored copy first (Result.isCache() is true), then the network answer, which is stored. */
    POLICY_BEFORE_AND_AFTER_NET
}
