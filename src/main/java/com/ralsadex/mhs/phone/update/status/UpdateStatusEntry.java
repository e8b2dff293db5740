/*
 * Pairs a status key with its type for registration through StatusRegistry.putEntries.
 */
package com.ralsadex.mhs.phone.update.status;

import java.io.Serializable;

public class UpdateStatusEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    public String key;
    public int    value;
}
