package com.belreno.ben.model.home;

/**
 * An item of the home tab that HomePostsItemView takes without showing it.
 */
public class ZItemInfo {
}
