package app.ui;

public final class ProductPair
{
	public final int index;
	public final Product item;
	public final IntSetting option;


	public ProductPair(Product productId, IntSetting option)
	{
		// Defaults the index to 0.
		this(0, productId, option);
	}


	public ProductPair(int index, Product productId, IntSetting option)
	{
		this.index = index;
		this.item = productId;
		this.option = option;
	}
}
