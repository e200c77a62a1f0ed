/*
 * Nests a home response as result, then components with type, title and icon, then items with
 * text, link, id, brand and start and end strings. The classes are inner, so each needs an
 * enclosing instance to be created.
 */
package com.obvorio.beta.modules.main.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;
import java.util.List;

public class HomeOfItemEntity extends BaseRespEntity
{
	public Result result;

	public class Result implements Serializable
	{
		public List<Components> components;

		public class Components implements Serializable
		{
			public String type;
			public String title;
			public String icon;

			public List<Items> items;

			public class Items implements Serializable
			{
				public String title;
				public String sologan;
				public String url;

				public String id;
				public String brand;
				public String start;
				public String end;
			}
		}
	}
}
