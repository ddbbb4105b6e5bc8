/*
 * Another name for CleanProgressDialog's nested BigDecimalEvaluator, usable from this package.
 */
package app.common.core.support.anim.evaluator

typealias BigDecimalEvaluator = app.ui.dialog.clean.CleanProgressDialog.BigDecimalEvaluator
