package com.privono.indotv.d;

import com.google.a.a.c;

import java.io.Serializable;
import java.util.List;

/**
 * Identity is the title alone, and selected and favorite are not serialized to JSON.
 */
public class Product extends androidx.databinding.a_2 implements Serializable {

    @com.google.a.a.a_2
    @c(a = "title")
    public String title;

    @com.google.a.a.a_2
    @c(a = "info")
    public String info;

    @com.google.a.a.a_2
    @c(a = "scriptedurl")
    public String scriptedUrl;

    @com.google.a.a.a_2
    @c(a = "inappwebview")
    public String inAppWebUrl;

    @com.google.a.a.a_2
    @c(a = "external_link")
    public List<String> externalLinks;

    @com.google.a.a.a_2
    @c(a = "stream_url")
    public List<String> streamUrls;

    public boolean selected;

    public boolean favorite;

    public final void setFavorite(boolean favorite) {
        this.favorite = favorite;
        a(5);
    }

    @Override
	public boolean equals(Object object) {
        // Casts without a type check, so comparing with a non-Product throws; a null title throws
        // in equals and hashCode.
        Product product = (Product) object;
        return title.equals(product.title);
    }

    @Override
	public int hashCode() {
        return title.hashCode();
    }
}
