// Stand-in for Baidu location's point of interest.
package com.baidu.location;

public class Poi {
    private final String name;

    public Poi(String name) { this.name = name; }

    public String getName() { return name; }
}
