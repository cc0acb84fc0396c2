package com.renleria.vgtime.bean.article;

import java.io.Serializable;

/**
 * A video of an article; the app reads none of its members.
 */
public class ArticleDetailVideoBean implements Serializable {
}
