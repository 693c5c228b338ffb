package com.belreno.ben.model.home;

import java.util.List;

/**
 * One post of the home tab, as HomePostsItemView shows it.
 */
public class HomeSelectedItemInfo {
    public String id;
    public String title;
    public String nick_name;
    /** Creation time in seconds. */
    public long creattime;
    /** Image urls. */
    public List<String> logo;
}
