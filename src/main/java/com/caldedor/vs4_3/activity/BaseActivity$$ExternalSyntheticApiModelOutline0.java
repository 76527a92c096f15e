/*
 * Empty final class in the activity package that declares no members.
 */
package com.caldedor.vs4_3.activity;

public final class BaseActivity$$ExternalSyntheticApiModelOutline0 {
}
