/*
 * Keeps WordDetailActivity's class in a public, reassignable static field.
 */
package com.zenvavio.kamusku.util;

import com.zenvavio.kamusku.WordDetailActivity;

public class AppConfig {

    public static Class wordDetailClass = WordDetailActivity.class;
    
}
