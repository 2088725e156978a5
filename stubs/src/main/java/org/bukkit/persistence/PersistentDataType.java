// Stand-in for Paper's PersistentDataType.
package org.bukkit.persistence;

/**
 * This stub has none of Paper's type getters or conversion methods.
 */
public final class PersistentDataType<P, C> {
    public static final PersistentDataType<byte[], byte[]> BYTE_ARRAY = new PersistentDataType<>();
}
