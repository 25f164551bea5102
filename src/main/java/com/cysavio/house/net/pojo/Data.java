package com.cysavio.house.net.pojo;

import java.io.Serializable;

/**
 * The data of a Response that carries nothing the app reads.
 */
public class Data implements Serializable {
}
