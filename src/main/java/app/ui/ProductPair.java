/*
 * Holds a product, an IntSetting option and an index in final fields; the two-argument constructor
 * sets the index to 0.
 */
package app.ui;

public final class ProductPair
{
	public final int index;
	public final Product item;
	public final IntSetting option;


	public ProductPair(Product product, IntSetting option)
	{
		this(0, product, option);
	}


	public ProductPair(int index, Product product, IntSetting option)
	{
		this.index = index;
		this.item = product;
		this.option = option;
	}
}
