/*
 * Plain holder for the fields of an account activation request.
 */
package com.example.testmapbox;

public class ActiveParams {
    public String code;//我们自己的账号密码分配的激活码
    public String password;//我们自己的账号密码
    public String phone;//待激活的手机号
}
