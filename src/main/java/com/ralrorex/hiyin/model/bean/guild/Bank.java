package com.ralrorex.hiyin.model.bean.guild;

/**
 * A bound bank card (HttpReponseCard). No screen in the app reads its fields yet.
 */
public class Bank {
}
