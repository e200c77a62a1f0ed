/*
 * Response data for one investment project: name, id, and interest, duration, progress and
 * remaining amount kept as strings, plus an int type and four boolean flags. Values are only
 * stored and read back, and toString prints every field.
 */
package com.obvorio.beta.modules.main.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

public class HotInvestRespEntity extends BaseRespEntity
{
	private static final long serialVersionUID = 1L;

	private String projectName;

	private String projectId;
	/**
	 * These numeric-looking values are Strings, so any parsing or formatting happens in callers.
	 */
	private String interest;
	private String duration;
	private String progress;
	private String remainAmount;
	private int projectType;
	private boolean isExclusivePublic;
	private boolean discount;
	private boolean useIntegration;
	private boolean canbeCash;
	
	public void setProjectName(String projectName)
	{
		this.projectName = projectName;
	}


	public String getProjectId()
	{
		return projectId;
	}

	public void setProjectId(String projectId)
	{
		this.projectId = projectId;
	}

	public String getInterest()
	{
		return interest;
	}

	public void setInterest(String interest)
	{
		this.interest = interest;
	}

	public String getDuration()
	{
		return duration;
	}

	public void setDuration(String duration)
	{
		this.duration = duration;
	}

	public String getProgress()
	{
		return progress;
	}

	public void setProgress(String progress)
	{
		this.progress = progress;
	}

	public String getRemainAmount()
	{
		return remainAmount;
	}

	public void setRemainAmount(String remainAmount)
	{
		this.remainAmount = remainAmount;
	}

	public int getProjectType()
	{
		return projectType;
	}

	public void setProjectType(int projectType)
	{
		this.projectType = projectType;
	}

	public boolean isExclusivePublic()
	{
		return isExclusivePublic;
	}

	/**
	 * setExclusivePublic and setIsExclusivePublic below both write the same field, so either name
	 * has the same effect.
	 */
	public void setExclusivePublic(boolean isExclusivePublic)
	{
		this.isExclusivePublic = isExclusivePublic;
	}

	public boolean isDiscount()
	{
		return discount;
	}

	public void setDiscount(boolean discount)
	{
		this.discount = discount;
	}

	public String getProjectName()
	{
		return this.projectName;
	}

	public void setIsExclusivePublic(boolean isExclusivePublic)
	{
		this.isExclusivePublic = isExclusivePublic;
	}

	public boolean isUseIntegration()
	{
		return useIntegration;
	}

	public void setUseIntegration(boolean useIntegration)
	{
		this.useIntegration = useIntegration;
	}
	
	public boolean isCanbeCash()
	{
		return canbeCash;
	}

	public void setCanbeCash(boolean canbeCash)
	{
		this.canbeCash = canbeCash;
	}
	/**
	 * Prints Strings quoted and ints and booleans bare, for example projectName='A',
	 * projectType=1.
	 */
	@Override
	public String toString()
	{
		return "HotInvestRespEntity{" +
				"projectName='" + projectName + '\'' +
				", projectId='" + projectId + '\'' +
				", interest='" + interest + '\'' +
				", duration='" + duration + '\'' +
				", progress='" + progress + '\'' +
				", remainAmount='" + remainAmount + '\'' +
				", projectType=" + projectType +
				", isExclusivePublic=" + isExclusivePublic +
				", discount=" + discount +
				", useIntegration=" + useIntegration +
				", canbeCash=" + canbeCash +
				'}';
	}
}
