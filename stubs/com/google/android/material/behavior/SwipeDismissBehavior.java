// Stand-in for Material's SwipeDismissBehavior: the swipe settings only.
package com.google.android.material.behavior;

public class SwipeDismissBehavior {
    public int c;
    public float e;
    public float f;
}
