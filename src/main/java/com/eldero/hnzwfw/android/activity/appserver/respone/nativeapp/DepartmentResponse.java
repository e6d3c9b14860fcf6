/*
 * Standalone envelope whose body holds two lists: subjects with name, link and icon, and
 * departments with name and link only.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import java.util.List;

public class DepartmentResponse {

    public Body body;
    public String code;
    public String message;
    public boolean success;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * Either list is null if the payload never sets it.
     */
    public static class Body {
        public List<Subject> subject;
        public List<Department> department;

    }

    public static class Subject {

        public String name;
        public String link;
        public String icon;


    }

    public static class Department {

        public String name;
        public String link;

    }
}
