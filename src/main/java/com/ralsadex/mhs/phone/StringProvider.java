/*
 * Contract for supplying a string from a Context. Its overloads add index levels outward from the
 * common index to module, tab and page.
 */
package com.ralsadex.mhs.phone;

import android.content.Context;

/**
 * String resource provider interface.
 */
public interface StringProvider {
    public String getString(Context context);
    
    public String getString(Context context, int commonIndex);
    
    public String getString(Context context, int moduleIndex, int commonIndex);
    
    public String getString(Context context, int tabIndex, int moduleIndex, int commonIndex);

    
    public String getString(Context context, int pageIndex, int tabIndex, int moduleIndex, int commonIndex);

    
}
