package com.obvorio.beta.modules.main.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the banner answer (txCode 14000), as cached by DataCacheDao.
 */
public class BannerRespEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<BannerEntity> bannerList;

	public List<BannerEntity> getBannerList() {
		return bannerList;
	}

	public void setBannerList(List<BannerEntity> bannerList) {
		this.bannerList = bannerList;
	}
}
