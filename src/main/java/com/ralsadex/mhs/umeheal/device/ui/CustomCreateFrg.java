package com.ralsadex.mhs.umeheal.device.ui;

/**
 * Creates a new custom list: the edit page without a list to start from.
 */
public class CustomCreateFrg extends CustomEditFrg {
}
