package com.jalrevex.elviajero2015android.model.vo;

/**
 * An article's fields as its manifest gives them.
 */
public class ArticleDescriptor {
	public String title;
	public String description;
}
