/*
 * Wraps one help article's title and content under article_info, matching how the server nests
 * them.
 */
package com.lordenor.qwapp.entity;

import java.io.Serializable;

public class BuyHelpEntity implements Serializable {
    public ArticleInfo article_info;

    public static class ArticleInfo implements Serializable {
        public String title;
        public String content;
    }
}
