package com.belreno.ben.model;

/**
 * A promote in one cell of HomeOperationColumnView.
 */
public class MYPromote {
    public String title;
    /** Icon url. */
    public String pic;
}
