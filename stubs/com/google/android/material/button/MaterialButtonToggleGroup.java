// Stand-in for Material's MaterialButtonToggleGroup: a type only.
package com.google.android.material.button;

public class MaterialButtonToggleGroup {
}
