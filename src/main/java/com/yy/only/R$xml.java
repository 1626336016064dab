/*
 * Declares compile-time int constants, one for each XML resource, each holding a distinct fixed
 * identifier.
 */
package com.yy.only;

public final class R$xml {
    public static final int auto_accessibility_service=0x7f120000;
    public static final int file_paths=0x7f120001;
    public static final int gdt_file_path=0x7f120002;
    public static final int update_cache_path=0x7f120003;
}
