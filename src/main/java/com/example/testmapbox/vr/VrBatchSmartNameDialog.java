/*
 * A non-cancelable dialog that runs a batch rename session held by VrBatchSmartNameCoordinator:
 * the start button first launches the lookup, and once the lookup completes the same button
 * confirms the save. The dialog registers itself as the coordinator's listener. On each callback
 * it copies the coordinator's entry snapshot into the preview list and recomputes the button
 * labels and enabled states. Each preview row writes name edits and include toggles straight back
 * to the coordinator. The host receives onStarted when the lookup begins, then at most one of
 * onCompleted or onCancelled, guarded by terminalActionDelivered.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.databinding.DialogVrBatchSmartNameBinding;
import com.example.findmapbox.databinding.ItemVrBatchSmartNamePreviewBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;

import java.util.ArrayList;
import java.util.List;

final class VrBatchSmartNameDialog extends IconSizeDialog implements
		VrBatchSmartNameCoordinator.Listener {

	/**
	 * Callbacks to the screen that opened the dialog; onStarted fires just before the lookup
	 * begins, and the two terminal callbacks carry the coordinator's summary at that moment.
	 */
	interface HostListener {
		void onStarted();

		void onCompleted(@NonNull VrBatchSmartNameCoordinator.Summary summary);

		void onCancelled(@NonNull VrBatchSmartNameCoordinator.Summary summary);
	}

	private final DialogVrBatchSmartNameBinding binding;
	private final VrBatchSmartNameCoordinator coordinator;
	private final HostListener hostListener;
	private final PreviewAdapter previewAdapter;
	private final int initialSkippedCount;
	/**
	 * Set once onCompleted or onCancelled has been sent, so the host never receives a second
	 * terminal callback from this dialog.
	 */
	private boolean terminalActionDelivered;

	VrBatchSmartNameDialog(@NonNull Context context,
			@NonNull VrBatchSmartNameCoordinator coordinator,
			int initialSkippedCount,
			@NonNull HostListener hostListener) {
		super(context);
		this.coordinator = coordinator;
		this.hostListener = hostListener;
		// A negative skipped count is clamped to 0.
		this.initialSkippedCount = Math.max(0, initialSkippedCount);
		binding = DialogVrBatchSmartNameBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		configureWindow(context);
		// Back presses and outside touches cannot dismiss the dialog, so every exit goes through
		// cancelSession or onSaveFinished, which handle the host notification.
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		previewAdapter = new PreviewAdapter(coordinator);
		binding.rvPreview.setLayoutManager(new LinearLayoutManager(context));
		binding.rvPreview.setAdapter(previewAdapter);
		binding.tvCandidateCount.setText(
				"已选择 " + coordinator.getTotalCount() + " 条作品");
		binding.tvSkippedCount.setText(initialSkippedCount > 0
				? "另有 " + initialSkippedCount + " 条不满足条件，已安全跳过"
				: "逐条识别后可修改名称，也可取消勾选跳过");

		binding.ivClose.setOnClickListener(view -> cancelSession());
		binding.tvCancel.setOnClickListener(view -> cancelSession());
		// One button with two roles; clicks during the lookup or during a save fall through both
		// branches and do nothing, and refreshControls also disables the button in those phases.
		binding.tvStart.setOnClickListener(view -> {
			if (!coordinator.isLookupStarted()) {
				// The host hears about the start before startLookup can trigger any listener
				// callbacks.
				hostListener.onStarted();
				coordinator.startLookup();
			} else if (coordinator.isLookupComplete() && !coordinator.isSaving()) {
				coordinator.confirmSave();
			}
		});

		// After registering, the dialog draws the current state once; later updates arrive through
		// onStateChanged, onControlsChanged and onSaveFinished.
		coordinator.setListener(this);
		previewAdapter.submit(coordinator.snapshot());
		refreshControls();
	}

	@Override
	public void onStateChanged() {
		previewAdapter.submit(coordinator.snapshot());
		refreshControls();
	}

	@Override
	public void onControlsChanged() {
		refreshControls();
	}

	@Override
	public void onSaveFinished(@NonNull VrBatchSmartNameCoordinator.Summary summary) {
		previewAdapter.submit(coordinator.snapshot());
		refreshControls();
		// When any save failed, the dialog stays open. This text is set after refreshControls so
		// it replaces the "lookup complete" message that refreshControls just wrote.
		if (summary.getFailedCount() > 0) {
			binding.tvBatchStatus.setText("有 " + summary.getFailedCount()
					+ " 条保存失败，可修改后重试或取消勾选跳过");
		} else if (!terminalActionDelivered) {
			terminalActionDelivered = true;
			hostListener.onCompleted(summary);
			dismiss();
		} else {
			dismiss();
		}
	}

	private void cancelSession() {
		// Cancelling is ignored while a save is running; both close controls are also disabled
		// then.
		if (coordinator.isSaving()) {
			return;
		}
		coordinator.cancel();
		// If the lookup never started, the dialog closes without any host callback.
		if (!terminalActionDelivered && coordinator.isLookupStarted()) {
			terminalActionDelivered = true;
			hostListener.onCancelled(coordinator.summary());
		}
		dismiss();
	}

	/**
	 * Chooses one of four phases in order: not started, looking up, saving, or complete. For
	 * example, started and complete and not saving, with 3 savable entries and 1 failed save in
	 * the summary, gives the label "重试保存（3）".
	 */
	private void refreshControls() {
		boolean started = coordinator.isLookupStarted();
		boolean complete = coordinator.isLookupComplete();
		boolean saving = coordinator.isSaving();
		VrBatchSmartNameCoordinator.Summary summary = coordinator.summary();

		if (!started) {
			binding.tvBatchStatus.setText("点击开始后逐条识别地点，确认前不会修改任何作品名称。");
			binding.tvStart.setText("开始识别");
		} else if (!complete) {
			binding.tvBatchStatus.setText("正在识别地点 "
					+ coordinator.getLookupCompletedCount() + "/"
					+ coordinator.getTotalCount()
					+ "，请保持当前页面");
			binding.tvStart.setText("识别中…");
		} else if (saving) {
			binding.tvBatchStatus.setText("正在保存已确认名称，请勿关闭页面");
			binding.tvStart.setText("保存中…");
		} else {
			int savable = coordinator.savableCount();
			binding.tvBatchStatus.setText("识别完成：请逐条确认，附近地点建议不会自动写入。");
			if (savable > 0) {
				binding.tvStart.setText((summary.getFailedCount() > 0 ? "重试保存（" : "确认保存（")
						+ savable + "）");
			} else {
				binding.tvStart.setText("完成");
			}
		}
		// Close and cancel stay usable in every phase except saving.
		boolean closeEnabled = !saving;
		binding.ivClose.setEnabled(closeEnabled);
		binding.ivClose.setAlpha(closeEnabled ? 1f : 0.35f);
		binding.tvCancel.setEnabled(closeEnabled);
		binding.tvCancel.setAlpha(closeEnabled ? 1f : 0.45f);
		// Start is enabled only before the lookup starts, or after it completes while no save is
		// running.
		binding.tvStart.setEnabled(!started || (complete && !saving));
		binding.tvStart.setAlpha(binding.tvStart.isEnabled() ? 1f : 0.55f);
	}

	private void configureWindow(@NonNull Context context) {
		Window window = getWindow();
		if (window == null) {
			return;
		}
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams attributes = window.getAttributes();
		// The dialog is 92% of the screen width, truncated to an int; a 1080 px screen gives 993
		// px.
		int width = (int) (ScreenUtils.getScreenWidth(context) * 0.92f);
		attributes.width = width;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setDimAmount(0.45f);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// The window resizes for the soft keyboard, so the name fields in the list stay reachable
		// while typing.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		window.setAttributes(attributes);
	}
	private static final class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder> {
		private final VrBatchSmartNameCoordinator coordinator;
		private final ArrayList<VrBatchSmartNameCoordinator.Entry> entries = new ArrayList<>();

		private PreviewAdapter(@NonNull VrBatchSmartNameCoordinator coordinator) {
			this.coordinator = coordinator;
		}

		/**
		 * Replaces the whole list and redraws every row on each update, with no item diffing.
		 */
		private void submit(@NonNull List<VrBatchSmartNameCoordinator.Entry> nextEntries) {
			entries.clear();
			entries.addAll(nextEntries);
			notifyDataSetChanged();
		}

		@NonNull
		@Override
		public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			ItemVrBatchSmartNamePreviewBinding binding =
					ItemVrBatchSmartNamePreviewBinding.inflate(
							LayoutInflater.from(parent.getContext()),
							parent,
							false);
			return new PreviewViewHolder(binding, coordinator);
		}

		@Override
		public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
			holder.bind(entries.get(position));
		}

		@Override
		public int getItemCount() {
			return entries.size();
		}

		private static final class PreviewViewHolder extends RecyclerView.ViewHolder {
			private static final int COLOR_EXACT = Color.rgb(37, 99, 235);
			private static final int COLOR_NEARBY = Color.rgb(217, 119, 6);
			private static final int COLOR_ERROR = Color.rgb(217, 45, 32);
			private static final int COLOR_SAVED = Color.rgb(3, 152, 85);
			private static final int COLOR_DEFAULT = Color.rgb(102, 112, 133);

			private final ItemVrBatchSmartNamePreviewBinding binding;
			private final VrBatchSmartNameCoordinator coordinator;
			private final TextWatcher textWatcher;
			/**
			 * True while code, not the user, changes the row's views, so the text watcher and
			 * checkbox listener skip forwarding those changes to the coordinator.
			 */
			private boolean bindingValues;
			/**
			 * Stays null until the first bind, and both listeners ignore events until then.
			 */
			private String boundRecordId;

			private PreviewViewHolder(@NonNull ItemVrBatchSmartNamePreviewBinding binding,
					@NonNull VrBatchSmartNameCoordinator coordinator) {
				super(binding.getRoot());
				this.binding = binding;
				this.coordinator = coordinator;
				// Names are capped at 30 code points, so an emoji that takes two UTF-16 chars
				// counts as one.
				binding.etProposedName.setFilters(new InputFilter[]{
						new CodePointLengthFilter(30)
				});
				textWatcher = new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						if (bindingValues || boundRecordId == null) {
							return;
						}
						String value = s.toString();
						coordinator.updateName(boundRecordId, value);
						// A name that sanitizes to empty forces the checkbox off and disables it.
						// The flag keeps the checkbox listener from also calling setIncluded for
						// this change, because updateName has already passed the new text to the
						// coordinator.
						boolean valid = !VrSmartNamePolicy.sanitizeName(value).isEmpty();
						bindingValues = true;
						binding.cbInclude.setChecked(valid);
						binding.cbInclude.setEnabled(valid);
						bindingValues = false;
						binding.tvResultStatus.setText(valid
								? "已手动填写，请确认后保存"
								: "请填写名称，或取消勾选跳过");
						binding.tvResultStatus.setTextColor(valid ? COLOR_EXACT : COLOR_ERROR);
					}
				};
				binding.etProposedName.addTextChangedListener(textWatcher);
				// A user toggle updates the coordinator and dims an excluded row to 65% opacity.
				binding.cbInclude.setOnCheckedChangeListener((buttonView, isChecked) -> {
					if (!bindingValues && boundRecordId != null) {
						coordinator.setIncluded(boundRecordId, isChecked);
						binding.getRoot().setAlpha(isChecked ? 1f : 0.65f);
					}
				});
			}

			/**
			 * Holders are recycled, so the record id is switched first and the flag is raised for
			 * the whole bind, keeping setText and setChecked from calling back into the
			 * coordinator.
			 */
			private void bind(@NonNull VrBatchSmartNameCoordinator.Entry entry) {
				boundRecordId = entry.getRecordId();
				bindingValues = true;
				binding.tvOriginalName.setText(entry.getOriginalName());
				// The text is replaced only when it differs, so a snapshot that echoes the name
				// the user is typing does not reset the cursor; after a replacement the cursor
				// moves to the end.
				if (!binding.etProposedName.getText().toString().equals(entry.getProposedName())) {
					binding.etProposedName.setText(entry.getProposedName());
					binding.etProposedName.setSelection(binding.etProposedName.getText().length());
				}
				binding.tvResultStatus.setText(entry.getMessage());
				binding.cbInclude.setChecked(entry.isIncluded());
				boolean lookupCompleted = coordinator.isLookupComplete();
				boolean saved = entry.getSaveState() == VrBatchSmartNameCoordinator.SaveState.SAVED;
				// A row is editable only after the lookup completes, while no save is running, and
				// if the row has not already been saved.
				boolean canEdit = lookupCompleted && !coordinator.isSaving() && !saved;
				binding.etProposedName.setEnabled(canEdit);
				// The include checkbox is disabled when the proposed name is empty.
				binding.cbInclude.setEnabled(canEdit && !entry.getProposedName().isEmpty());
				binding.getRoot().setAlpha(entry.isIncluded() ? 1f : 0.65f);
				binding.tvResultStatus.setTextColor(statusColor(entry));
				bindingValues = false;
			}

			/**
			 * Picks the first color that matches, in this order: saved, then a failed save or a
			 * failed lookup the user has not edited, then a nearby suggestion, then a ready
			 * lookup, then the default gray. For example, a failed lookup that the user edited is
			 * not a nearby suggestion and is not READY, so it falls through to gray.
			 */
			private static int statusColor(@NonNull VrBatchSmartNameCoordinator.Entry entry) {
				if (entry.getSaveState() == VrBatchSmartNameCoordinator.SaveState.SAVED) {
					return COLOR_SAVED;
				}
				if (entry.getSaveState() == VrBatchSmartNameCoordinator.SaveState.FAILED
						|| (entry.getLookupState() == VrBatchSmartNameCoordinator.LookupState.FAILED
						&& !entry.isUserEdited())) {
					return COLOR_ERROR;
				}
				if (entry.isNearbySuggestion()) {
					return COLOR_NEARBY;
				}
				if (entry.getLookupState() == VrBatchSmartNameCoordinator.LookupState.READY) {
					return COLOR_EXACT;
				}
				return COLOR_DEFAULT;
			}
		}
	}

	// Limits input length by Unicode code points rather than UTF-16 chars.
	private static final class CodePointLengthFilter implements InputFilter {
		private final int maxCodePoints;

		private CodePointLengthFilter(int maxCodePoints) {
			this.maxCodePoints = maxCodePoints;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int destinationStart, int destinationEnd) {
			int replacedCount = Character.codePointCount(dest, destinationStart, destinationEnd);
			int destinationCount = Character.codePointCount(dest, 0, dest.length());
			// The free space counts the code points being replaced as available. For example, with
			// a max of 30, a 28-code-point field and 2 selected code points, the capacity is 30 -
			// 28 + 2 = 4.
			int capacity = maxCodePoints - destinationCount + replacedCount;
			if (capacity <= 0) {
				// Returning an empty string rejects the whole insertion.
				return "";
			}
			int sourceCount = Character.codePointCount(source, start, end);
			if (capacity >= sourceCount) {
				// Returning null accepts the source unchanged.
				return null;
			}
			// The cut is measured in code points, so it never splits a surrogate pair. Pasting 6
			// code points with a capacity of 4 keeps the first 4.
			int cappedEnd = Character.offsetByCodePoints(source, start, capacity);
			return source.subSequence(start, cappedEnd);
		}
	}
}
