/*
 * Shows an operation's status as key/value rows in a grid built from the registration-status ZUL
 * page. The constructor composes the page, so the wired layout and grid exist before any other
 * call. Callers fill the list model, then call initializeComponent, which sorts the rows by key,
 * ignoring case, and binds the model under the name registrationStatusModel in the caller's
 * binder. Flex settings are copied onto the container and the grid.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.CompareToBuilder;
import org.zkoss.zk.ui.HtmlMacroComponent;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zkplus.databind.BindingListModelList;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.ListModelList;

public class RegistrationStatus extends HtmlMacroComponent {
	/** serial version UID */
	private static final long serialVersionUID = 1L;

	protected static final String ZUL_URL = "components/registration-status.zul";

	@Wire
	private Hlayout macroContainerHLayoutRs;

	@Wire
	protected Grid statusGrid;

	
	
	/** binder of the above environment */
	protected AnnotateDataBinder annotateDataBinder;

	/** model containing the status of the operation */
	protected ListModelList<RegistrationStatusWrapper> registrationStatusModel = new BindingListModelList<RegistrationStatusWrapper>(
			new LinkedList<RegistrationStatusWrapper>(),
			false);

	/**
	 * Each constant holds an inline CSS color declaration for a row; UNKNOWN holds an empty
	 * string, so its row keeps the default color.
	 */
	public static enum StatusStyle {
		RED("color:red"),
		GREEN("color:green"),
		UNKNOWN("");
		private String style = "";

		private StatusStyle(String style) {
			this.style = style;
		}

		public String getStyle() {
			return style;
		}
	}

	
	/**
	 * This is a non-static inner class, so each row can only be created through an existing
	 * RegistrationStatus instance.
	 */
	@ToString
	public class RegistrationStatusWrapper {
		/** indicate user selected this element, useless for status */
		@Getter
		@Setter
		protected boolean selected;

		@Getter
		@Setter
		protected String key;

		@Getter
		@Setter
		protected String value;

		@Getter
		@Setter
		protected StatusStyle colorStyle = StatusStyle.UNKNOWN;

		public RegistrationStatusWrapper(@NonNull String key, @NonNull String value) {
			this.key = key;
			this.value = value;
		}

		public RegistrationStatusWrapper(@NonNull String key, @NonNull String value, @NonNull StatusStyle colorStyle) {
			this.key = key;
			this.value = value;
			this.colorStyle = colorStyle;
		}
		
		/**
		 * Equality looks only at the key. Rows with the same key but a different value, style or
		 * selection are equal, so a list search for one row finds the other.
		 */
		@Override
		public boolean equals(Object o) {
			if (o == this) return true;
			if (!(o instanceof RegistrationStatusWrapper)) return false;
			final RegistrationStatusWrapper other = (RegistrationStatusWrapper) o;
			if (!other.canEqual((Object) this)) return false;
			final Object this$key = this.getKey();
			final Object other$key = other.getKey();
			if (this$key == null ? other$key != null : !this$key.equals(other$key)) return false;
			return true;
		}

		public boolean canEqual(Object other) {
			return other instanceof RegistrationStatusWrapper;
		}

		/**
		 * The hash uses only the key, which keeps it consistent with equals. A null key, set
		 * through the setter, gives 59.
		 */
		@Override
		public int hashCode() {
			final int PRIME = 59;
			int result = 1;
			final Object $key = this.getKey();
			result = result * PRIME + ($key == null ? 0 : $key.hashCode());
			return result;
		}
	}

	public static final Comparator<RegistrationStatusWrapper> REGISTRATION_STATUS_NAME_ASC_COMPARATOR = new Comparator<RegistrationStatusWrapper>() {
		@Override
		public int compare(RegistrationStatusWrapper o1, RegistrationStatusWrapper o2) {
			// Keys are lower-cased before they are compared, so "Alpha" sorts before "beta",
			// although uppercase comes first in raw order. A null key stays null, and
			// CompareToBuilder places it before every non-null key.
			return new CompareToBuilder()
					.append(StringUtils.lowerCase(o1.getKey()), StringUtils.lowerCase(o2.getKey())).toComparison();
		}
	};

	/**
	 * Constructor.
	 */
	public RegistrationStatus() {
		setMacroURI(ZUL_URL);
		compose();
	}

	/**
	 * Initialize component for use.
	 * @param annotateDataBinder The annotation binding from which we can update the component children datas
	 * when we use this.
	 */
	public void initializeComponent(@NonNull AnnotateDataBinder annotateDataBinder) {
		this.annotateDataBinder = annotateDataBinder;
		// The rows are sorted only here, so rows added to the model after this call keep their
		// insertion order unless they are sorted again.
		Collections.sort(registrationStatusModel, REGISTRATION_STATUS_NAME_ASC_COMPARATOR);
		this.annotateDataBinder.bindBean("registrationStatusModel", registrationStatusModel);
	}

	/**
	 * Sets the vertical flex of this component.
	 * @param flex The vertical flex of this component.
	 */
	@Override
	public void setVflex(@NonNull String flex) {
		// The same flex value is pushed down to the root layout and the grid, so the inner
		// children follow the component's size.
		super.setVflex(flex);
		macroContainerHLayoutRs.setVflex(flex);
		statusGrid.setVflex(flex);
	}

	/**
	 * Sets the horizontal flex of this component.
	 * @param flex The horizontal flex of this component.
	 */
	
	@Override
	public void setHflex(@NonNull String flex) {
		super.setHflex(flex);
		macroContainerHLayoutRs.setHflex(flex);
		statusGrid.setHflex(flex);
	}

	public Hlayout getMacroContainerHLayoutRs() {
		return macroContainerHLayoutRs;
	}

	public Grid getStatusGrid() {
		return statusGrid;
	}

	public ListModelList<RegistrationStatusWrapper> getRegistrationStatusModel() {
		return registrationStatusModel;
	}

}
