// Stands in for Android-ConvenientBanner's holder factory (com.bigkoo.convenientbanner.holder).
package com.bigkoo.convenientbanner.holder;

/** Gives a new Holder for each banner page. */
public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
