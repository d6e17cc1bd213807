/*
 * Groups a package's detail rows with its carousel pictures, which are held as a list of lists.
 */
package com.selbetor.luckymom.model;

import java.util.List;

public class MPackageDetailsAndPictureJson {

    public List<MpackageDetailJsons> mpackageDetailJsons;
    public List<List<ProductCarousels>> productCarousels; // 轮播图

}
