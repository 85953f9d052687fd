/*
 * ZK view model holding a job list; on init it stores the composer passed as a binding parameter
 * and registers itself with it under "JOB_KEY", so the composer can reach it.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer;

import com.ixleria.SQLEnterpriseJobManager.domain.Job;

import java.util.List;

import lombok.Data;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Init;

/**
 * The type Jobs view model.
 */
@Data
public class JobsViewModel {

  private List<Job> jobsList;
  protected JobChainDesignerComposer composer;

  /**
   * Init.
   *
   * @param composer the composer
   */
  @Init
  public void init(
      @BindingParam("composer") JobChainDesignerComposer composer) {
        this.setComposer(composer);
        this.composer.registerViewModel("JOB_KEY", this);
      }
}
