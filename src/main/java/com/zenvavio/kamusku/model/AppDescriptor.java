package com.zenvavio.kamusku.model;

public class AppDescriptor {

	private String name;
	private int iconId;
	/** The app's package name, opened directly or through its store page. */
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
