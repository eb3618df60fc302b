/*
 * Stand-in for the maker's location SDK (not rebuilt): the client options. The platform's last
 * fix needs none of them, so they are only kept.
 */
package com.baidu.location;

public final class ac {

    ae mode;
    String coorType;
    String prodName;

    public void a(ae mode) {
        this.mode = mode;
    }

    public void a(String coorType) {
        this.coorType = coorType;
    }

    public void b(String prodName) {
        this.prodName = prodName;
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
